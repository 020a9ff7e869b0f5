/*
 * Serializable snapshot of replication statistics: the constructor stores getMaxDelayForType for
 * each of four file types (greeting, recording, prompt, custom resource) and the error count from
 * a ReplicationStatData in final ints, and Lombok @Data supplies getters, equals, hashCode and
 * toString over those five values.
 */
package com.syratec.sat.filereplication;

import com.syratec.filerepl.ReplicableFileType;
import com.syratec.filerepl.ReplicationStatData;
import com.syratec.sat.AutoCoverage;

import java.io.Serializable;

import lombok.Data;

@AutoCoverage
@Data
public class StatisticItem implements Serializable
{

    private final int delayGreeting;
    private final int delayRecording;
    private final int delayPrompt;
    private final int delayCustomResource;
    private final int errorsCount;

    public StatisticItem(ReplicationStatData replicationStatData) {
        delayGreeting = replicationStatData.getMaxDelayForType(ReplicableFileType.GREETING);
        delayRecording = replicationStatData.getMaxDelayForType(ReplicableFileType.RECORDING);
        delayPrompt = replicationStatData.getMaxDelayForType(ReplicableFileType.PROMPT);
        delayCustomResource = replicationStatData.getMaxDelayForType(ReplicableFileType.CUSTOM_RESOURCE);
        errorsCount = replicationStatData.getErrors();
    }

}
