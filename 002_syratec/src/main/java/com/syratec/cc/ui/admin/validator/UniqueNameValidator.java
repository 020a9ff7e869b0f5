/*
 * Rejects a name that already belongs to another object, while letting an object keep its own
 * current name. The constructors all reduce to a supplier of existing names; the supplier is
 * queried on each validate call, so supplier-based sources can reflect names added after the
 * validator was built.
 */
package com.syratec.cc.ui.admin.validator;

import com.syratec.helper.StaticSupplier;
import com.syratec.helper.Supplier;
import com.syratec.helper.Validator;
import com.syratec.util.CollectionDecorator;
import com.syratec.util.Getter;
import com.syratec.util.StrUtils;

import java.util.Collection;

public final class UniqueNameValidator implements Validator<String, UniqueNameValidatorException> {
    private final Supplier<Collection<String>> existingNames;
    private final String originalName;

    public UniqueNameValidator(String originalName, final Collection<String> existingNames) {
        this(originalName, StaticSupplier.create(existingNames));
    }

    /**
     * Existing names are derived from the objects through nameGetter instead of being given as
     * strings.
     */
    public <T> UniqueNameValidator(
            String originalName,
            final Collection<? extends T> existingNames,
            final Getter<T, String> nameGetter
    ) {
        this(originalName, CollectionDecorator.create(existingNames, nameGetter));
    }

    public UniqueNameValidator(String originalName, final Supplier<Collection<String>> existingNames) {
        this.originalName = originalName;
        this.existingNames = existingNames;
    }

    /**
     * Each call to get asks the outer supplier again and maps the result through nameGetter, so
     * names are read fresh on every validation.
     */
    public <T> UniqueNameValidator(
            String originalName,
            final Supplier<Collection<? extends T>> supplier,
            final Getter<T, String> nameGetter
    ) {
        this(
                originalName,
                new Supplier<Collection<String>>() {
                    @Override
                    public Collection<String> get() {
                        return CollectionDecorator.create(supplier.get(), nameGetter);
                    }
                }
        );
    }

    @Override
    public void validate(String newName) throws UniqueNameValidatorException {
        // The original name is always accepted, even when it is in the collection; for example,
        // with original "Sales" and existing {"Sales", "Support"}, "Sales" and "Ops" pass and
        // "Support" throws.
        if (!StrUtils.equals(newName, originalName) && existingNames.get().contains(newName)) {
            throw new UniqueNameValidatorException(newName);
        }
    }
}
