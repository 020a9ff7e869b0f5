package com.syratec.ws.admin.rest.common.api.model;

import com.syratec.inf.interfaces.NamedIdObject;
import com.google.common.annotations.VisibleForTesting;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.NonNull;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.constraints.NotBlank;

/**
 * Represents the collection item URI reference to an entity.
 * 
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor
@Builder(toBuilder = true)
@Schema(name = "UriReferenceCollectionItem",
        description = "Represents the collection item URI reference to an entity.")
public class UriReferenceCollectionItem implements NamedIdObject<String>, RestModel, HasReadOnlyName, HasUriReference {

    public static final UriReferenceCollectionItem NULL_OBJECT = builder().build();

    private static final long serialVersionUID = -8986809143158438064L;

    @NotBlank
    private String id;

    private String name;

    private String selfUri;

    /**
     * Creates an instance holding only {@code id} of the entity that is being referenced.
     * 
     * @param idOfObjectToReference
     *            id of the entity that is being referenced to create holder for.
     * @return newly created {@link UriReferenceCollectionItem} instance holding only the id of the entity that is being referenced.
     */
    @VisibleForTesting
    public static UriReferenceCollectionItem withId(String idOfObjectToReference) {
        // Only the id is set; name and selfUri stay null.
        return builder()
                .id(idOfObjectToReference)
                .build();
    }

    /**
     * Creates new instance from an entity reference item.
     * 
     * @param hasUriReference
     *            an entity reference item to create {@code this} instance from.
     * @return newly created {@link UriReferenceCollectionItem} instance.
     */
    public static UriReferenceCollectionItem from(@NonNull HasUriReference hasUriReference) {
        // A null argument throws NullPointerException through Lombok's @NonNull check. Otherwise
        // id, name and selfUri are copied as they are, nulls included.
        return builder()
                .id(hasUriReference.getId())
                .name(hasUriReference.getName())
                .selfUri(hasUriReference.getSelfUri())
                .build();
    }

    /**
     * Creates new instances from a collection of referenced items.
     * 
     * @param referencedEntities
     *            a collection of referenced items to create instances from.
     * @return a list of new instances of {@link UriReferenceCollectionItem} class, or {@code null} if
     *         {@code referencedEntities} is {@code null}.
     */
    public static List<UriReferenceCollectionItem> from(Collection<? extends HasUriReference> referencedEntities) {
        // A null collection gives null, not an empty list. A null element reaches the single-item
        // from and throws NullPointerException.
        return referencedEntities == null
                ? null
                : referencedEntities
                        .stream()
                        .map(UriReferenceCollectionItem::from)
                        .collect(Collectors.toList());
    }
}
