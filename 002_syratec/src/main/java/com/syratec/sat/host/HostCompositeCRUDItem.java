/*
 * Collects the editable data of one host. The general fields live in a HostGeneralCRUDItem, and
 * sum hosts, media hosts, NASes, register groups and boards are held as name-sorted or
 * rank-ordered lists of id and name pairs. The host constructor fills these lists, but only a CORE
 * host gets ranks, register groups and boards. Ranks are read through the two HostRanksReader
 * strategies passed to readHostRanks, and boards through a BoardManufacture visitor. The id, the
 * software version and trimming are all delegated to generalItem.
 */
package com.syratec.sat.host;

import com.syratec.inf.HostRole;
import com.syratec.inf.interfaces.DomainHostLocal;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.MediaHostRankLocal;
import com.syratec.inf.interfaces.NASLocal;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.inf.interfaces.RegisterGroupLocal;
import com.syratec.inf.interfaces.SumHostRankLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.telecom.interfaces.BoardCfgLocal;
import com.syratec.telecom.interfaces.BoardManufacture;
import com.google.common.annotations.VisibleForTesting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/**
 * CRUDItem for host editing.
 */
@AutoCoverage
@lombok.Getter
@lombok.Setter
@lombok.ToString
public class HostCompositeCRUDItem implements CRUDItem<Long> {
    private HostGeneralCRUDItem generalItem;
    private List<NamedIdObject<Long>> sumHosts = new ArrayList<>();
    private List<NamedIdObject<Long>> mediaHosts = new ArrayList<>();
    private List<NamedIdObject<Long>> nases = new ArrayList<>();
    private List<RegisterGroupItem> registerGroups = new ArrayList<>();
    private List<NamedIdObject<Long>> acBoards = new ArrayList<>();

    /**
     * Starts with a fresh general item and all lists empty.
     */
    HostCompositeCRUDItem() {
        generalItem = new HostGeneralCRUDItem();
    }

    HostCompositeCRUDItem(String softwareVersion) {
        generalItem = new HostGeneralCRUDItem(softwareVersion);
    }

    /**
     * Production wiring: the real factories and the static BoardManufacture.visit are passed to
     * the injectable constructor.
     */
    HostCompositeCRUDItem(HostLocal host) {
        this(host, HostGeneralCRUDItem::new, HostCompositeCRUDItem::readHostRanks, SumHostRanksReader::new,
                MediaHostRanksReader::new, BoardManufacture::visit);
    }

    /**
     * Every collaborator is passed in, so tests can replace how the general item, ranks and board
     * dispatch are produced.
     */
    @VisibleForTesting
    HostCompositeCRUDItem(HostLocal host, Function<HostLocal, HostGeneralCRUDItem> generalItemFactory,
                          BiFunction<DomainHostLocal, HostRanksReader, List<NamedIdObject<Long>>> ranksReader,
                          Supplier<SumHostRanksReader> sumHostRanksGetter,
                          Supplier<MediaHostRanksReader> mediaHostRanksGetter,
                          IBoardManufactureVisitor bmVisitor) {
        generalItem = generalItemFactory.apply(host);
        // For a non-CORE host, the sum host, media host, register group and board lists stay
        // empty.
        if (host.getRoleEnums().contains(HostRole.CORE)) {
            sumHosts.addAll(ranksReader.apply(host.getDomainHost(), sumHostRanksGetter.get()));
            // This is the same readHostRanks call as above; only the reader differs, so it reads
            // the domain's media host ranks.
            mediaHosts.addAll(ranksReader.apply(host.getDomainHost(), mediaHostRanksGetter.get()));
            for (RegisterGroupLocal rgLocal : host.getDomainHost().getRegisterGroups()) {
                registerGroups.add(new RegisterGroupItem(rgLocal));
            }
            Collections.sort(registerGroups, NamedObjectComparator.getInstance());
            // The visitor appends straight into this object's acBoards list, so no copy step is
            // needed afterwards.
            BoardManufacture.Visitor<BoardCfgLocal> visitor = new BoardManufactureVisitor(acBoards);
            for (BoardCfgLocal c : host.getBoardsCfgs()) {
                // The manufacturer code picks the visitor callback. BoardManufactureVisitor
                // implements only audiocode, so only boards reaching that callback are listed.
                bmVisitor.visit(c.getManuf(), visitor, c);
            }
            Collections.sort(acBoards, NamedObjectComparator.getInstance());
        }
        // NASes are collected for every host, whatever its role.
        for (NASLocal nasLocal : host.getNases()) {
            nases.add(NamedIdObject.Factory.create(nasLocal.getId(), nasLocal.getName()));
        }
        Collections.sort(nases, NamedObjectComparator.getInstance());
    }

    public String getSoftwareVersion() {
        return generalItem.getSoftwareVersion();
    }

    /**
     * A rank entry reduced to the host id, the host name and the rank used for ordering.
     */
    @lombok.Value
    static class HostRankItem {
        private final long hostId;
        private final String hostName;
        private final long rank;
    }

    /**
     * A strategy that reads one kind of rank collection from the domain host and turns each entry
     * into a HostRankItem.
     */
    interface HostRanksReader<T> {
        HostRankItem getHostRankItem(T hostRank);
        Collection<T> getHostRanks(DomainHostLocal coreHost);
    }

    static class SumHostRanksReader implements HostRanksReader<SumHostRankLocal> {
        @Override
        public HostRankItem getHostRankItem(SumHostRankLocal hostRank) {
            return new HostRankItem(hostRank.getSumHost().getId(), hostRank.getSumHost().getName(),
                    hostRank.getRank());
        }

        @Override
        public Collection<SumHostRankLocal> getHostRanks(DomainHostLocal coreHost) {
            return coreHost.getDomainSumHostRanks();
        }
    }

    static class MediaHostRanksReader implements HostRanksReader<MediaHostRankLocal> {
        @Override
        public HostRankItem getHostRankItem(MediaHostRankLocal hostRank) {
            return new HostRankItem(hostRank.getMediaHost().getId(), hostRank.getMediaHost().getName(),
                    hostRank.getRank());
        }

        @Override
        public Collection<MediaHostRankLocal> getHostRanks(DomainHostLocal coreHost) {
            return coreHost.getDomainMediaHostRanks();
        }
    }

    /**
     * Sorts by ascending rank, then drops the rank. For example, A with rank 3 and B with rank 1
     * give [B, A]. Entries with equal ranks keep the order the reader's collection returns them
     * in, because sorting an ordered stream is stable.
     */
    static <T> List<NamedIdObject<Long>> readHostRanks(
            DomainHostLocal domainHost, HostRanksReader<T> rankReader) {
        return rankReader.getHostRanks(domainHost).stream()
                .map(rankReader::getHostRankItem)
                .sorted(Comparator.comparing(HostRankItem::getRank))
                .map(hri -> NamedIdObject.Factory.create(hri.getHostId(), hri.getHostName()))
                .collect(Collectors.toList());
    }

    /**
     * Collects boards into the collection it was given, which is shared with the caller.
     */
    static class BoardManufactureVisitor implements BoardManufacture.Visitor<BoardCfgLocal> {
        private final Collection<NamedIdObject<Long>> acBoards;

        public BoardManufactureVisitor(Collection<NamedIdObject<Long>> acBoards) {
            this.acBoards = acBoards;
        }

        @Override
        public void audiocode(BoardCfgLocal source) {
            acBoards.add(NamedIdObject.Factory.create(source.getId(), source.getName()));
        }

        public Collection<NamedIdObject<Long>> getAcBoards() {
            return acBoards;
        }
    }

    /**
     * Wraps BoardManufacture.visit as an instance call so the constructor can take a test double.
     */
    interface IBoardManufactureVisitor {
        <TArg> void visit(int code, BoardManufacture.Visitor<TArg> visitor, TArg arg);
    }

    @Override
    public void trimStringFields() {
        generalItem.trimStringFields();
    }

    /**
     * The id lives only in generalItem, so setId and getId both go through it.
     */
    public Long getId() {
        return generalItem.getId();
    }

    public void setId(Long id) {
        generalItem.setId(id);
    }
}
