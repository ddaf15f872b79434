/*
 * Copies an object's annotated fields into a JSON object and back, using reflection. Both
 * directions walk up from the runtime class to JsonModel, stopping before it. They skip fields
 * that are static or lack JsonField. parseToJSON writes values and turns nested models into nested
 * objects by recursion. parseFromJSON hands each present key to readValue, which picks a
 * conversion from the field's declared type. Reflection and JSON failures come back as
 * InvalidMappingException naming the model class.
 */
package com.nornera.android.models.util;

import com.nornera.android.models.exceptions.InvalidMappingException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * A model whose fields marked with {@link JsonField} map to the keys of a JSON object: numbers,
 * booleans, strings and nested models. Keys absent from a parsed object leave their fields as
 * they are.
 */
public abstract class JsonModel implements Serializable
{
    private static final long serialVersionUID = 1L;

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface JsonField
    {
        /**
         * The JSON name the field is read from and written to; the Java field name plays no part.
         */
        String key();
    }

    public JsonModel()
    {
    }

    public JSONObject parseToJSON() throws InvalidMappingException
    {
        JSONObject json = new JSONObject();
        try
        {
            // The runtime class is always a subclass of the abstract JsonModel, so the loop ends.
            // Subclass fields are put before superclass fields, so when two share a key, the
            // superclass value wins because it is put last.
            for (Class<?> cls = getClass(); cls != JsonModel.class; cls = cls.getSuperclass())
            {
                for (Field field : cls.getDeclaredFields())
                {
                    JsonField jsonField = field.getAnnotation(JsonField.class);
                    if (jsonField == null || Modifier.isStatic(field.getModifiers()))
                    {
                        continue;
                    }
                    // Needed so that private fields can be read.
                    field.setAccessible(true);
                    Object value = field.get(this);
                    if (value instanceof JsonModel)
                    {
                        value = ((JsonModel) value).parseToJSON();
                    }
                    // Android's JSONObject removes the key when the value is null, so null fields
                    // are left out of the result. A NaN or infinite number throws JSONException.
                    json.put(jsonField.key(), value);
                }
            }
        } catch (IllegalAccessException | JSONException e)
        {
            throw new InvalidMappingException("Cannot map " + getClass().getSimpleName() + " to JSON", e);
        }
        return json;
    }

    public void parseFromJSON(JSONObject json) throws InvalidMappingException
    {
        try
        {
            for (Class<?> cls = getClass(); cls != JsonModel.class; cls = cls.getSuperclass())
            {
                for (Field field : cls.getDeclaredFields())
                {
                    JsonField jsonField = field.getAnnotation(JsonField.class);
                    // An absent key leaves the field alone, while an explicit JSON null still
                    // reaches readValue.
                    if (jsonField == null || Modifier.isStatic(field.getModifiers())
                            || !json.has(jsonField.key()))
                    {
                        continue;
                    }
                    field.setAccessible(true);
                    // An InvalidMappingException from readValue, for example from a nested model,
                    // is not caught below and reaches the caller unchanged.
                    field.set(this, readValue(field, json, jsonField.key()));
                }
            }
        } catch (ReflectiveOperationException | JSONException e)
        {
            throw new InvalidMappingException("Cannot map JSON to " + getClass().getSimpleName(), e);
        }
    }

    private Object readValue(Field field, JSONObject json, String key)
            throws ReflectiveOperationException, JSONException, InvalidMappingException
    {
        Class<?> type = field.getType();
        // This is tested before the type, so a JSON null always yields null whatever the field
        // type.
        if (json.isNull(key))
        {
            return null;
        }
        if (type == long.class || type == Long.class)
        {
            return json.getLong(key);
        }
        if (type == int.class || type == Integer.class)
        {
            // Android's getInt coerces values, so 3.7 in the JSON gives 3 and the string "4" gives
            // 4.
            return json.getInt(key);
        }
        if (type == boolean.class || type == Boolean.class)
        {
            return json.getBoolean(key);
        }
        if (type == double.class || type == Double.class)
        {
            return json.getDouble(key);
        }
        if (type == float.class || type == Float.class)
        {
            // There is no getFloat, so the double is narrowed to float, which can lose precision.
            return (float) json.getDouble(key);
        }
        if (type == String.class)
        {
            // getString coerces other values, so the number 5 gives "5".
            return json.getString(key);
        }
        if (JsonModel.class.isAssignableFrom(type))
        {
            // An existing nested model is updated in place, so its fields that are absent from the
            // nested object keep their values.
            JsonModel model = (JsonModel) field.get(this);
            if (model == null)
            {
                // A new model is made only for a null field. It needs a no-argument constructor,
                // which may be private; without one, NoSuchMethodException is wrapped as
                // InvalidMappingException.
                Constructor<?> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                model = (JsonModel) constructor.newInstance();
            }
            model.parseFromJSON(json.getJSONObject(key));
            return model;
        }
        // Any other declared type is rejected, for example a list or an enum.
        throw new InvalidMappingException("Unsupported type of field " + field.getName());
    }
}
