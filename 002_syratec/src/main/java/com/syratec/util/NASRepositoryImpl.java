package com.syratec.util;

import com.syratec.util.interfaces.NASRepository;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Repository of NASes; {@link #resetNASValues(Collection)} replaces all lookup structures at once with a new snapshot.
 */
public class NASRepositoryImpl implements NASRepository {

    ////////////////////////////////

    private volatile Map<Long, NASValue> nasByIndex = new HashMap<Long, NASValue>();

    /**
     * Pairs of mount point path (ending with a file separator) and the corresponding NASValue.
     */
    private volatile List<Pair<String, NASValue>> nases = new ArrayList<Pair<String, NASValue>>();

    // internal indices in nases list above
    private volatile LinkedList<Integer> localNasesIndices = new LinkedList<Integer>();
    /**
     * All four structures are swapped as a group by resetNASValues, and the index lists hold
     * positions in nases.
     */
    private volatile LinkedList<Integer> nonlocalNasesIndices = new LinkedList<Integer>();

    ////////////////////////////////

    /**
     * Checks if local NAS path is prefix for whole full path.
     */
    private boolean isThisNas(int indexInNases, String fullPath) {
        // The stored mount point ends with a separator, so a path under "/a" does not match "/ab".
        return fullPath.startsWith(nases.get(indexInNases).first);
    }

    @Override
    public synchronized final void addNAS(NASValue value) {
        // Each index is taken from the list size before the append below, so it points at the pair
        // about to be added.
        nasByIndex.put(value.ID, value);
        if (value.isLocal) {
            localNasesIndices.add(nases.size());
        } else {
            nonlocalNasesIndices.add(nases.size());
        }
        // The trailing separator must stay in place, because isThisNas relies on it for its prefix
        // test.
        nases.add(new Pair<String, NASValue>(value.mount_point + File.separatorChar, value));
    }

    /**
     * Finds the NAS whose mount point is a prefix of the given path. A matched index that is not first
     * is moved to the front of the list, so repeated lookups on the same NAS are found sooner.
     */
    private NASValue getNAS(LinkedList<Integer> nasIndices, String fullPathStr) {
        Iterator<Integer> it = nasIndices.iterator();
        // firstEl is true only for the first element, and no reorder is needed there.
        for (boolean firstEl = true; it.hasNext(); firstEl = false) {
            Integer index = it.next();
            if (isThisNas(index, fullPathStr)) {
                if (!firstEl) {
                    // move the matched index to the front
                    it.remove();
                    nasIndices.addFirst(index);
                }
                return nases.get(index).second;
            }
        }

        return null;
    }

    @Override
    public synchronized NASValue getNAS(File fullPath) {
        // Local NASes are searched first, and non-local ones only when no local mount point
        // matches.
        if (nases.isEmpty())
            return null;

        String fullPathStr = fullPath.toString();
        NASValue result = getNAS(localNasesIndices, fullPathStr);
        if (result != null) {
            return result;
        } else {
            return getNAS(nonlocalNasesIndices, fullPathStr);
        }
    }

    @Override
    public NASValue getNAS(long nasIndex) {
        // Reads the volatile map without a lock. Because reset replaces the map as a whole, this
        // sees either the old snapshot or the new one.
        final NASValue nas = nasByIndex.get(nasIndex);
        if (nas != null)
            return nas;
        else
            // if NAS does not exist in structure we should return default NAS
            return nasByIndex.get(NASFile.defaultNas);
    }

    @Override
    public void resetNASValues(Collection<NASValue> values) {

        // The new structures are built in locals and published only after they are complete, so
        // readers never see a half-filled snapshot.
        Map<Long, NASValue> nasByIndex = new HashMap<Long, NASValue>();
        List<Pair<String, NASValue>> nases = new ArrayList<Pair<String, NASValue>>();
        LinkedList<Integer> localNasesIndices = new LinkedList<Integer>();
        LinkedList<Integer> nonlocalNasesIndices = new LinkedList<Integer>();

        // When two NASes share an ID, the later one wins in nasByIndex, but both remain in nases.
        for (NASValue value: values) {
            nasByIndex.put(value.ID, value);
            if (value.isLocal) {
                localNasesIndices.add(nases.size());
            } else {
                nonlocalNasesIndices.add(nases.size());
            }
            nases.add(new Pair<String, NASValue>(value.mount_point + File.separatorChar, value));
        }

        // The four writes are made under the lock that addNAS and getNAS by path hold, so they
        // never see a mix of old and new fields.
        synchronized (this) {
            this.nasByIndex = nasByIndex;
            this.nases = nases;
            this.localNasesIndices = localNasesIndices;
            this.nonlocalNasesIndices = nonlocalNasesIndices;
        }
    }

}
