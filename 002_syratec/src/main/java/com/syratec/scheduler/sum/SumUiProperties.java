/*
 * Lombok @Data generates getters, setters, equals, hashCode and toString for these fields; wrapper
 * types let each limit be null.
 */
package com.syratec.scheduler.sum;

import java.io.Serializable;

import lombok.Data;

/**
 * Java Bean holding SUM UI limits.
 */
@Data
public class SumUiProperties implements Serializable {

    Long maxFtpFileSize;

    Integer maxFtpLinesCount;

    Integer maxRealtimeLinesCount;

    Integer inputFileMaxLineLength;

    Integer maxKeyFieldsCount;

}
