package com.syratec.ws.admin.rest.campaignprofiles.domain;

import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.google.common.collect.ImmutableList;
import com.google.common.graph.SuccessorsFunction;
import com.google.common.graph.Traverser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.List;
import java.util.function.BiFunction;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Json Serializer and Deserializer for Dispositions tree
 *
 * Primary responsibility of this class is to provide capability to deserialize json
 * into {@link DomainDispositionTreeNodeGroup} object
 */
public class DispositionTreeUtils {

    private DispositionTreeUtils() {
    }

    /**
     * Reading uses its own Gson because only deserialization needs the polymorphic node adapter;
     * every String read through it is unescaped, so the JSON is expected to hold
     * JavaScript-escaped text.
     */
    private static final Gson DES = new GsonBuilder()
            .registerTypeAdapter(DomainDispositionAbstractTreeNode.class, new DispositionTreeNodeDeserializer())
            .registerTypeAdapter(String.class, new EscapeStringDeserializer()) //Unescape strings on read
            .create();

    /**
     * Writing escapes every String, so a value written here and read back through DES round-trips;
     * reading it with any other Gson would leave the escape sequences in place.
     */
    private static final Gson SER = new GsonBuilder()
            .registerTypeAdapter(String.class, new EscapeStringSerializer()) //Escape strings on write
            .create();


    /**
     * Blank, empty or null input yields a fresh root from createRoot instead of a parse error;
     * non-blank input must be a JSON object or Gson throws.
     */
    public static DomainDispositionTreeNodeGroup getRootFromJson(String jsonString) {
        DomainDispositionTreeNodeGroup root;

        if (StringUtils.isBlank(jsonString)) {
            root = DomainDispositionTreeNodeGroup.createRoot();
        } else {
            // Gson returns null for the literal JSON "null", which would make the next line throw
            // a NullPointerException.
            root = DES.fromJson(jsonString, DomainDispositionTreeNodeGroup.class);
        }

        //Drop the dummy leaf with id = -1 from the root children
        root.setChildren(filterRootDummyDispositionLeaf(root));

        // The returned root never has a direct leaf child with id -1, but deeper levels are not
        // filtered.
        return root;
    }

    /**
     * Strings are escaped on write, so a name containing a quote is stored as \" inside the JSON
     * string value.
     */
    public static String toJson(DomainDispositionTreeNodeGroup rootNode) {
        return SER.toJson(rootNode);
    }

    /**
     * Builds a tree {@link com.google.common.graph.Traverser} for the root node and applies traverserFunc to it
     *
     * @param root          Root node
     * @param traverserFunc function which applies {@link com.google.common.graph.Traverser} to passed node if needed.
     * @return Traversable tree as a {@link Iterable}<{@link DomainDispositionAbstractTreeNode}>
     */
    public static Iterable<DomainDispositionAbstractTreeNode> traverse(DomainDispositionTreeNodeGroup root,
                                                                      BiFunction<Traverser<DomainDispositionAbstractTreeNode>,
                                                                              DomainDispositionAbstractTreeNode,
                                                                              Iterable<DomainDispositionAbstractTreeNode>> traverserFunc) {
        // A null root gives an empty iterable so callers can loop without a null check.
        if (root == null) {
            return ImmutableList.of();
        }
        // forTree assumes every node has one parent; a node shared by two groups would be visited
        // twice.
        Traverser<DomainDispositionAbstractTreeNode> traverser = Traverser
                .forTree(new SuccessorsFunction<DomainDispositionAbstractTreeNode>() {
                    @Override
                    public Iterable<DomainDispositionAbstractTreeNode> successors(DomainDispositionAbstractTreeNode node) {
                        // The visitor dispatches on node type without instanceof checks; a group
                        // exposes its children and a leaf has no successors.
                        return node.accept(new DomainDispositionAbstractTreeNode.Visitor<Iterable<DomainDispositionAbstractTreeNode>>() {
                            @Override
                            public Iterable<DomainDispositionAbstractTreeNode> visitNodeGroup(DomainDispositionTreeNodeGroup group) {
                                return group.getChildren();
                            }

                            @Override
                            public Iterable<DomainDispositionAbstractTreeNode> visitDispositionLeaf(DomainDispositionTreeNodeLeaf leaf) {
                                return ImmutableList.of();
                            }
                        });
                    }
                });

        // The caller picks the order, for example traverser.depthFirstPreOrder(node), which
        // includes the root itself.
        return traverserFunc.apply(traverser, root);
    }

    /**
     * Removes children {@link DomainDispositionTreeNodeLeaf} which have id = -1
     *
     * @param root which can contain children {@link DomainDispositionTreeNodeLeaf} with Id = -1
     * @return {@link List} of children {@link DomainDispositionAbstractTreeNode}
     */
    private static List<DomainDispositionAbstractTreeNode> filterRootDummyDispositionLeaf(DomainDispositionTreeNodeGroup root) {
        // NullSafe.stream lets a root with null children produce an empty list, so setChildren
        // never receives null.
        return NullSafe.stream(root.getChildren()).filter(abstractNode -> {
            if (!DomainDispositionTreeNodeLeaf.class.isInstance(abstractNode)) {
                return true;
            }
            // Groups always stay; only leaves are checked for the id -1 marker.
            return DomainDispositionTreeNodeLeaf.class.cast(abstractNode).getId() != -1;

        }).collect(Collectors.toList());
    }


    /**
     * The presence of an "id" key decides the type, so a group JSON object must never carry an
     * "id" field or it would be read as a leaf.
     */
    private static class DispositionTreeNodeDeserializer implements JsonDeserializer<DomainDispositionAbstractTreeNode> {
        /**
         * Node is a {@link DomainDispositionTreeNodeLeaf} if it has a property "id" otherwise it is a {@link DomainDispositionTreeNodeGroup}
         */
        @Override
        public DomainDispositionAbstractTreeNode deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
            // A non-object element such as a bare string or array throws IllegalStateException
            // here.
            final JsonObject asJsonObject = jsonElement.getAsJsonObject();
            if (asJsonObject.get("id") != null) {
                // if this node has an Id field treat it as an Disposition object
                return context.deserialize(jsonElement, DomainDispositionTreeNodeLeaf.class);
            } else {
                // else treat it as a disposition tree node
                return context.deserialize(jsonElement, DomainDispositionTreeNodeGroup.class);
            }
        }
    }

    /**
     * Escaping string value while serializing that has {@link String} type
     *
     */
    private static class EscapeStringSerializer implements JsonSerializer<String> {
        @Override
        public JsonElement serialize(String s, Type type, JsonSerializationContext jsonSerializationContext) {
            // For example a value with a double quote is written with a backslash before it, and a
            // newline becomes backslash-n.
            return new JsonPrimitive(StringEscapeUtils.escapeJavaScript(s));
        }
    }

    /**
     * Unescaping string value while deserializing that has {@link String} type
     *
     */
    private static class EscapeStringDeserializer implements JsonDeserializer<String> {
        @Override
        public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Reverses the write-time escaping; a JSON null or object given for a String field
            // makes getAsString throw.
            return StringEscapeUtils.unescapeJavaScript(json.getAsString());
        }
    }
}
