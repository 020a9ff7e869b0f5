/*
 * Counts items created and, per skip reason, items skipped; add merges another result into this
 * one by summing created counts and adding each reason's skips into this map.
 */
package com.syratec.sat.importer;

import com.syratec.sat.AutoCoverage;

import java.util.HashMap;
import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@AutoCoverage
@Getter
@EqualsAndHashCode
@ToString
public class CreationResult<T>
{
    private int createdCount;

    private Map<T, Integer> skippedMap;

    public CreationResult(int createdCount)
    {
        this.createdCount = createdCount;
        skippedMap = new HashMap<>();
    }

    public void add(CreationResult<T> result)
    {
        addCreated(result.getCreatedCount());
        result.getSkippedMap().entrySet().forEach(entry -> addSkipped(entry.getKey(), entry.getValue()));
    }

    public void addSkipped(T reason, int count)
    {
        // compute adds count onto any existing tally: addSkipped(r, 2) then addSkipped(r, 3)
        // leaves r mapped to 5.
        skippedMap.compute(reason, (t, i) -> count + (i == null ? 0 : i));
    }

    public void addCreated(int count)
    {
        createdCount += count;
    }

    public Integer getSkippedCount(T reason)
    {
        return skippedMap.getOrDefault(reason, 0);
    }

    public Integer getTotalSkippedCount()
    {
        // Sums every reason's count; 0 when the map is empty.
        return skippedMap.values().stream().reduce(0, Integer::sum);
    }

    CreationResult<T> copy()
    {
        // Starting from zero and merging this gives the copy its own map.
        CreationResult<T> result = new CreationResult<>(0);
        result.add(this);
        return result;
    }
}
