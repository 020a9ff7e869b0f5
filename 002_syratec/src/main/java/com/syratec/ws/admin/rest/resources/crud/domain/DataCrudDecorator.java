/*
 * Wraps data update and delete work. Each hook receives the work as a supplier and returns its
 * result. The nested no-op decorator just runs the supplier, and nullObject hands out that shared
 * instance.
 */
package com.syratec.ws.admin.rest.resources.crud.domain;

import com.syratec.util.CastUtils;

import java.util.function.Supplier;

public interface DataCrudDecorator {
    <T> T aroundUpdate(Supplier<T> resultSupplier);

    <T> T aroundDelete(Supplier<T> resultSupplier);

    DataCrudDecorator NOOP_DATA_DECORATOR = new NoopDataCrudDecorator();

    static DataCrudDecorator nullObject() {
        return CastUtils.cast(NOOP_DATA_DECORATOR);
    }

    class NoopDataCrudDecorator implements DataCrudDecorator {
        @Override
        public <T> T aroundUpdate(Supplier<T> resultSupplier) {
            return resultSupplier.get();
        }

        @Override
        public <T> T aroundDelete(Supplier<T> resultSupplier) {
            return resultSupplier.get();
        }
    }
}
