/*
 * Wraps another contextual CRUD and rewrites the context of each call before passing it on, so
 * every operation on the delegate runs in a context augmented with a fixed object kind and object
 * id. The constructor builds one augmenting function from those two values and stores it. Each
 * context-taking method applies that function to the caller's context and forwards all other
 * arguments unchanged. Results and exceptions come straight from the delegate, and makeCopyOf
 * takes no context, so it passes through directly.
 */
package com.syratec.ws.admin.rest.resources.crud.domain.cached;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.helper.SerializableFunction;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.junit.connect.Tested;
import com.syratec.util.CastUtils;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.services.crud.templates.MultiDeleteResultReporter;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestfulVccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Stream;

import lombok.NonNull;

@Tested
public class AugmentedContextVccEntityCrud<T extends IdObject<TKey>, TKey>
    implements ContextualVccEntityCrud<T, TKey> {

    private static final long serialVersionUID = 4782612547523660693L;

    @NonNull
    private final ContextualVccEntityCrud<T, TKey> delegate;
    /**
     * Built once per instance; it captures objectKind and objectId, which are not otherwise kept
     * as fields.
     */
    private final SerializableFunction<VccContext, VccContext> contextAugmenter;

    public AugmentedContextVccEntityCrud(@NonNull ContextualVccEntityCrud<T, TKey> delegate,
                                         @NonNull RObjectKind objectKind,
                                         String objectId) {
        this.delegate = delegate;
        // The intersection cast makes the lambda serializable so it can be serialized along with
        // this instance; the incoming context is cast to RestfulVccContext, and the third
        // augmentContext argument is always null.
        this.contextAugmenter = (SerializableFunction & Serializable)
            context -> ((RestfulVccContext) CastUtils.cast(context)).augmentContext(objectKind, objectId, null);
    }

    @Override
    public IdObject<TKey> create(T newItem, CCExtendedAdminSession adminSession,
                                 VccContext context) {
        return delegate.create(newItem, adminSession, contextAugmenter.apply(context));
    }

    @Override
    public T read(TKey objectId, CCExtendedAdminSession adminSession, VccContext context) {
        return delegate.read(objectId, adminSession, contextAugmenter.apply(context));
    }

    @Override
    public Collection<T> readAll(CCExtendedAdminSession adminSession, VccContext context) {
        return delegate.readAll(adminSession, contextAugmenter.apply(context));
    }

    @Override
    public void update(T original, T candidate, CCExtendedAdminSession adminSession,
                       VccContext context) {
        delegate.update(original, candidate, adminSession, contextAugmenter.apply(context));
    }

    @Override
    public T delete(TKey objectId, CCExtendedAdminSession adminSession,
                                    VccContext context) {
        return delegate.delete(objectId, adminSession, contextAugmenter.apply(context));
    }

    @Override
    public T makeCopyOf(T original) {
        return delegate.makeCopyOf(original);
    }

    @Override
    public Stream<T> readAllLazy(CCExtendedAdminSession adminSession, VccContext context) {
        return delegate.readAllLazy(adminSession, contextAugmenter.apply(context));
    }

    @Override
    public void deleteMany(List<TKey> idsToDelete, CCExtendedAdminSession adminSession,
                           Function<TKey, VccContext> contextFactory,
                           MultiDeleteResultReporter<TKey> resultReporter) {
        // Wraps the factory instead of calling it, so the delegate still builds each id's context
        // on demand and that context is then augmented; for example, ids [a, b] yield
        // augment(factory(a)) and augment(factory(b)).
        delegate.deleteMany(idsToDelete, adminSession,
                            id -> contextAugmenter.apply(contextFactory.apply(id)),
                            resultReporter);
    }
}
