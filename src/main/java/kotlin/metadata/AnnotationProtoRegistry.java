package kotlin.metadata;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Annotation;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Class;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Constructor;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$EnumEntry;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Function;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Package;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Property;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Type;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$TypeParameter;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$ValueParameter;
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.e_2;

/**
 * Holds the extension registry and the protobuf extensions that attach annotation data to each
 * kind of Kotlin metadata declaration.
 */
public class AnnotationProtoRegistry {
    public final e_2 extensionRegistry;
    /**
     * Each of these extensions maps one declaration message type to its list of annotations.
     */
    public final GeneratedMessageLite.e_2<ProtoBuf$Constructor, List<ProtoBuf$Annotation>> constructorAnnotations;
    public final GeneratedMessageLite.e_2<ProtoBuf$Class, List<ProtoBuf$Annotation>> classAnnotations;
    public final GeneratedMessageLite.e_2<ProtoBuf$Function, List<ProtoBuf$Annotation>> functionAnnotations;
    public final GeneratedMessageLite.e_2<ProtoBuf$Property, List<ProtoBuf$Annotation>> propertyAnnotations;
    public final GeneratedMessageLite.e_2<ProtoBuf$EnumEntry, List<ProtoBuf$Annotation>> enumEntryAnnotations;
    /**
     * Unlike the others, this extension holds one value per property rather than a list of
     * annotations.
     */
    public final GeneratedMessageLite.e_2<ProtoBuf$Property, ProtoBuf$Annotation.Argument.Value> propertyCompileTimeValues;
    public final GeneratedMessageLite.e_2<ProtoBuf$ValueParameter, List<ProtoBuf$Annotation>> parameterAnnotations;
    public final GeneratedMessageLite.e_2<ProtoBuf$Type, List<ProtoBuf$Annotation>> typeAnnotations;
    public final GeneratedMessageLite.e_2<ProtoBuf$TypeParameter, List<ProtoBuf$Annotation>> typeParameterAnnotations;


    /**
     * Arguments are kept in the order given, and each extension goes into the field for its own
     * message type.
     */
    public AnnotationProtoRegistry(e_2 extensionRegistry, GeneratedMessageLite.e_2<ProtoBuf$Package, Integer> packageFqName, GeneratedMessageLite.e_2<ProtoBuf$Constructor, List<ProtoBuf$Annotation>> constructorAnnotations, GeneratedMessageLite.e_2<ProtoBuf$Class, List<ProtoBuf$Annotation>> classAnnotations, GeneratedMessageLite.e_2<ProtoBuf$Function, List<ProtoBuf$Annotation>> functionAnnotations
            , GeneratedMessageLite.e_2<ProtoBuf$Property, List<ProtoBuf$Annotation>> propertyAnnotations,
                                   GeneratedMessageLite.e_2<ProtoBuf$EnumEntry, List<ProtoBuf$Annotation>> enumEntryAnnotations,
                                   GeneratedMessageLite.e_2<ProtoBuf$Property, ProtoBuf$Annotation.Argument.Value> propertyCompileTimeValues,
                                   GeneratedMessageLite.e_2<ProtoBuf$ValueParameter, List<ProtoBuf$Annotation>> parameterAnnotations,
                                   GeneratedMessageLite.e_2<ProtoBuf$Type, List<ProtoBuf$Annotation>> typeAnnotations,
                                   GeneratedMessageLite.e_2<ProtoBuf$TypeParameter, List<ProtoBuf$Annotation>> typeParameterAnnotations) {
        // No argument is checked for null, so a null extension fails only when it is first used.
        this.extensionRegistry = extensionRegistry;
        this.constructorAnnotations = constructorAnnotations;
        this.classAnnotations = classAnnotations;
        this.functionAnnotations = functionAnnotations;
        this.propertyAnnotations = propertyAnnotations;
        this.enumEntryAnnotations = enumEntryAnnotations;
        this.propertyCompileTimeValues = propertyCompileTimeValues;
        this.parameterAnnotations = parameterAnnotations;
        this.typeAnnotations = typeAnnotations;
        this.typeParameterAnnotations = typeParameterAnnotations;
    }



}
