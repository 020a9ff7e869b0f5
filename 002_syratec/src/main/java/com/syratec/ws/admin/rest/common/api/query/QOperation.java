/*
 * Pairs an operation kind with an untyped function object and applies it to a stream. MAP uses the
 * object as a mapping function and FILTER uses it as a predicate. The constant's own applyOn
 * chooses how the object is read. The wrapped object is left out of toString.
 */
package com.syratec.ws.admin.rest.common.api.query;

import com.syratec.util.CastUtils;

import java.io.Serializable;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Stream;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
public class QOperation implements Serializable {

  private static final long serialVersionUID = 2986036192155208908L;

  private OperationType type;
  @ToString.Exclude
  private Object wrapped;

  public QOperation(OperationType type, Object wrapped) {
    this.type = type;
    this.wrapped = wrapped;
  }

  /**
   * Dispatches on the stored kind, so a null type makes this call throw NullPointerException.
   */
  public <T> Stream<T> applyOn(Stream<T> stream) {
    return type.applyOn(stream, wrapped);
  }

  public enum OperationType {
    MAP {
      @Override
      public <T> Stream<T> applyOn(Stream<T> stream, Object wrapped) {
        // The mapper is typed as taking Object because the element type is unknown here, and the
        // result keeps the caller's T.
        Function<Object, T> mapperFunc = CastUtils.cast(wrapped);
        return stream.map(mapperFunc);
      }
    },
    FILTER {
      @Override
      public <T> Stream<T> applyOn(Stream<T> stream, Object wrapped) {
        Predicate<T> predicate = CastUtils.cast(wrapped);
        return stream.filter(predicate);
      }
    };

    public abstract <T> Stream<T> applyOn(Stream<T> collection, Object wrapped);
  }
}
