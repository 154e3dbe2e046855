/*
 * Moshi adapter for Java array types. The nested factory accepts array types that carry no
 * qualifier annotations and builds an adapter from the component's raw class and an element
 * adapter looked up from Moshi. Reading collects the elements into a list and then copies them
 * into a new array. Writing walks the array reflectively and hands each element to the element
 * adapter.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Set;

import javax.annotation.Nullable;

public final class ArrayJsonAdapter extends JsonAdapter<Object> {
    public static final ArrayAdapterFactory FACTORY = new ArrayAdapterFactory();
    public final Class<?> componentType;
    public final JsonAdapter<Object> elementAdapter;

    public static final class ArrayAdapterFactory implements JsonAdapter.Factory {
        @Override
        @Nullable
        public final JsonAdapter<?> create(Type type, Set<? extends Annotation> set, Moshi moshi) {
            Type elementType;
            if (type instanceof GenericArrayType) {
                elementType = ((GenericArrayType) type).getGenericComponentType();
            } else if (type instanceof Class) {
                elementType = ((Class) type).getComponentType();
            } else {
                elementType = null;
            }
            // Returning null tells Moshi this factory does not handle the type, so non-arrays and
            // annotated arrays fall through to other factories.
            if (elementType == null || !set.isEmpty()) {
                return null;
            }
            Class<?> erasedComponentType = Types.getRawType(elementType);
            JsonAdapter elementAdapter = moshi.adapter(elementType, Util.NO_ANNOTATIONS, null);
            // nullSafe lets a JSON null map to a null array, so fromJson and toJson only see
            // non-null values.
            return new ArrayJsonAdapter(erasedComponentType, elementAdapter).nullSafe();
        }
    }

    public ArrayJsonAdapter(Class<?> componentType, JsonAdapter<Object> elementAdapter) {
        this.componentType = componentType;
        this.elementAdapter = elementAdapter;
    }

    @Override
    public final Object fromJson(JsonReader reader) {
        // Elements go into a list first because the array length is known only after endArray.
        ArrayList list = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            list.add(this.elementAdapter.fromJson(reader));
        }
        reader.endArray();
        Object array = Array.newInstance(this.componentType, list.size());
        for (int i = 0; i < list.size(); i++) {
            // Array.set unboxes for primitive arrays: for an int[] type the component is
            // int.class, and JSON [1,2] yields two Integers stored into a new int[2].
            Array.set(array, i, list.get(i));
        }
        return array;
    }

    @Override
    public final void toJson(JsonWriter writer, Object value) {
        writer.beginArray();
        int length = Array.getLength(value);
        for (int i = 0; i < length; i++) {
            this.elementAdapter.toJson(writer, Array.get(value, i));
        }
        writer.endArray();
    }

    @Override
    public final String toString() {
        return ((Object) this.elementAdapter) + ".array()";
    }
}
