/*
 * Reflection helpers over Type that reduce any type to its raw class, find a collection's element
 * type, compare types structurally and build List parameterized types. getCollectionElementType
 * relies on getRawType and TypeSupport resolution. typesEqual recurses through owners, array
 * components and bounds.
 */
package unnamed;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;

@CheckReturnValue
public final class TypeUtils
{
    public static Type getCollectionElementType(final Type type) {
        final Class<?> rawType = getRawType(type);
        // A type whose raw class is not a Collection goes to ArgumentErrors.raise. The null return
        // after it is reached only if raise returns.
        if (!Collection.class.isAssignableFrom(rawType)) {
            ArgumentErrors.raise();
            return null;
        }
        final Type resolved = TypeSupport.resolve(type, rawType, TypeSupport.getGenericSupertype(type, rawType, Collection.class), new LinkedHashSet<Type>());
        Type type2;
        if (resolved instanceof WildcardType) {
            // A wildcard is replaced by its first upper bound, so ? extends List<String> becomes
            // List<String> and yields String below.
            type2 = ((WildcardType)resolved).getUpperBounds()[0];
        }
        else {
            type2 = resolved;
        }
        if (type2 instanceof ParameterizedType) {
            // When the resolved supertype is Collection<String>, this returns String. A result
            // with no type arguments, such as a raw Collection, falls through to Object.class.
            return ((ParameterizedType)type2).getActualTypeArguments()[0];
        }
        return Object.class;
    }
    
    /**
     * Structural equality that treats a Class array and a GenericArrayType as equal when their
     * components match, so String[].class equals a generic array of String. A non-array class has
     * a null component type and so never matches one.
     */
    public static boolean typesEqual(@Nullable final Type type, @Nullable final Type type2) {
        if (type == type2) {
            return true;
        }
        if (type instanceof Class) {
            if (type2 instanceof GenericArrayType) {
                return typesEqual(((Class)type).getComponentType(), ((GenericArrayType)type2).getGenericComponentType());
            }
            return type.equals(type2);
        }
        else if (type instanceof ParameterizedType) {
            if (!(type2 instanceof ParameterizedType)) {
                return false;
            }
            final ParameterizedType parameterizedType = (ParameterizedType)type;
            final ParameterizedType parameterizedType2 = (ParameterizedType)type2;
            Type[] array;
            if (parameterizedType instanceof TypeSupport.ParameterizedTypeData) {
                array = ((TypeSupport.ParameterizedTypeData)parameterizedType).typeArguments;
            }
            else {
                array = parameterizedType.getActualTypeArguments();
            }
            Type[] array2;
            if (parameterizedType2 instanceof TypeSupport.ParameterizedTypeData) {
                array2 = ((TypeSupport.ParameterizedTypeData)parameterizedType2).typeArguments;
            }
            else {
                array2 = parameterizedType2.getActualTypeArguments();
            }
            // Owners are compared recursively, so Map.Entry<K,V> must also match on Map. Argument
            // arrays use Arrays.equals, which calls each argument's equals rather than typesEqual.
            return typesEqual(parameterizedType.getOwnerType(), parameterizedType2.getOwnerType()) && parameterizedType.getRawType().equals(parameterizedType2.getRawType()) && Arrays.equals(array, array2);
        }
        else if (type instanceof GenericArrayType) {
            if (type2 instanceof Class) {
                return typesEqual(((Class)type2).getComponentType(), ((GenericArrayType)type).getGenericComponentType());
            }
            if (!(type2 instanceof GenericArrayType)) {
                return false;
            }
            final GenericArrayType genericArrayType = (GenericArrayType)type;
            final GenericArrayType genericArrayType2 = (GenericArrayType)type2;
            return typesEqual(genericArrayType.getGenericComponentType(), genericArrayType2.getGenericComponentType());
        }
        else {
            boolean result;
            if (type instanceof WildcardType) {
                if (!(type2 instanceof WildcardType)) {
                    return false;
                }
                final WildcardType wildcardType = (WildcardType)type;
                final WildcardType wildcardType2 = (WildcardType)type2;
                // Wildcards match when their upper and lower bound arrays are element-wise equal,
                // so ? extends Number differs from ?, whose upper bound is Object.
                result = (Arrays.equals(wildcardType.getUpperBounds(), wildcardType2.getUpperBounds()) && Arrays.equals(wildcardType.getLowerBounds(), wildcardType2.getLowerBounds()));
            }
            else {
                // Any other Type implementation, or a null first argument, is unequal.
                if (!(type instanceof TypeVariable)) {
                    return false;
                }
                if (!(type2 instanceof TypeVariable)) {
                    return false;
                }
                final TypeVariable typeVariable = (TypeVariable)type;
                final TypeVariable typeVariable2 = (TypeVariable)type2;
                // Type variables match only when they have the same declaring element, compared by
                // reference, and the same name.
                if (typeVariable.getGenericDeclaration() == typeVariable2.getGenericDeclaration() && typeVariable.getName().equals(typeVariable2.getName())) {
                    return true;
                }
                result = false;
            }
            return result;
        }
    }
    
    public static Class<?> getRawType(final Type type) {
        if (type instanceof Class) {
            return (Class<?>)type;
        }
        if (type instanceof ParameterizedType) {
            return (Class)((ParameterizedType)type).getRawType();
        }
        if (type instanceof GenericArrayType) {
            // A generic array maps to the array class of its raw component, found by creating a
            // zero-length array, so List<String>[] gives List[].class.
            return Array.newInstance(getRawType(((GenericArrayType)type).getGenericComponentType()), 0).getClass();
        }
        if (type instanceof TypeVariable) {
            // Type variables map to Object.class whatever their bounds.
            return Object.class;
        }
        if (type instanceof WildcardType) {
            // A wildcard takes its first upper bound's raw type, so ? super Integer gives
            // Object.class.
            return getRawType(((WildcardType)type).getUpperBounds()[0]);
        }
        String name;
        if (type == null) {
            name = "null";
        }
        else {
            name = type.getClass().getName();
        }
        // Null or any other Type implementation is reported through TypeErrors.unexpectedType,
        // with its class name or the text null.
        TypeErrors.unexpectedType("Expected a Class, ParameterizedType, or GenericArrayType, but <", type, "> is of type ", name);
        return null;
    }
    
    public static TypeSupport.ParameterizedTypeData listOf(final Type... array) {
        // Zero arguments are rejected. Otherwise the arguments become a List type with no owner,
        // so listOf(String.class) gives List<String>.
        if (array.length == 0) {
            ArgumentChecks.missingArguments(List.class, "Missing type arguments for ");
            return null;
        }
        return new TypeSupport.ParameterizedTypeData(null, List.class, array);
    }
}
