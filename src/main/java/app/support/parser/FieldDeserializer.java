/*
 * Reads the JSON value for one bean field and stores it, either on the target object or in a
 * name-keyed map when no object exists yet. The field's deserializer is looked up lazily from the
 * config and cached. When the owner type is generic, however, the field type is derived again from
 * the owner type and a deserializer is looked up for that type instead. When the parser marks the
 * value as pending, the last resolve task receives this field and the owner context so the value
 * can be assigned later.
 */
package app.support.parser;

import app.support.codec.KeyedDeserializer;
import app.support.parser.deserializer.BaseFieldDeserializer;
import app.support.parser.deserializer.ObjectDeserializer;
import app.support.util.FieldInfo;
import app.support.util.ParameterizedTypeImpl;
import app.support.util.TypeUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.Map;

public class FieldDeserializer extends BaseFieldDeserializer {

    protected ObjectDeserializer fieldDeserializer;

    public FieldDeserializer(DeserializerConfig mapping, Class<?> clazz, FieldInfo fieldInfo){
        super(clazz, fieldInfo, 2);

    }

    /**
     * Uses the given mapping only while nothing is cached; after that it returns the cached
     * deserializer, which parseField shares and may also fill.
     */
    public ObjectDeserializer getFieldDeserializer(DeserializerConfig mapping){
        if(fieldDeserializer == null){
            fieldDeserializer = mapping.getDeserializer(fieldInfo.fieldClass, fieldInfo.fieldType);

        }
        return fieldDeserializer;
    }

    @Override
    public void parseField(DefaultParser parser, Object object, Type objectType, Map<String, Object> fieldValues){
        if(fieldDeserializer == null){
            // Uses the parser's config when nothing is cached yet; the deserializer found is kept
            // for later calls.
            fieldDeserializer = parser.config.getDeserializer(fieldInfo.fieldClass, fieldInfo.fieldType);
        }
        ObjectDeserializer fieldDeserializer = this.fieldDeserializer;

        Type fieldType = fieldInfo.fieldType;
        // For a generic owner type, fieldType is derived again through FieldInfo.getFieldType, and
        // the deserializer is looked up again for it and used in place of the cached one for this parse.
        if (objectType instanceof ParameterizedType) {
            ParseContext objContext = parser.context;
            if (objContext != null) {
                // Records the generic owner type on the current parse context before the field is
                // read.
                objContext.type = objectType;
            }
            fieldType = FieldInfo.getFieldType(clazz, objectType, fieldType);
            // The local variable replaces the cached deserializer only for this call; the cached
            // field keeps the one found for fieldInfo's declared type.
            fieldDeserializer = parser.config.getTypeDeserializer(fieldType);
        }

        if (fieldType instanceof ParameterizedType && objectType instanceof ParameterizedType) {
            ParameterizedType parameterizedFieldType = (ParameterizedType) fieldType;
            ParameterizedType parameterizedObjType = (ParameterizedType) objectType;

            // Holds the field type's own actual type arguments, not the owner's.
            Type[] objOriginalActualTypes = parameterizedFieldType.getActualTypeArguments();

            Type objOwnerType = parameterizedObjType.getRawType();
            if (objOwnerType instanceof Class<?>) {
                Class<?> objOwnerClass = (Class<?>) objOwnerType;

                TypeVariable<?>[] objRawTypeParams = objOwnerClass.getTypeParameters();
                // resolveTypeArguments receives the field's arguments together with the owner
                // class's declared type variables and the owner's actual arguments; only a true
                // result rebuilds fieldType.
                boolean
                        isEqualSchema = TypeUtils.resolveTypeArguments(objOriginalActualTypes, objRawTypeParams,
                        parameterizedObjType.getActualTypeArguments());
                if (isEqualSchema) {
                    // The rebuilt type keeps the field type's owner and raw type, and takes its
                    // arguments from the same array that was passed to resolveTypeArguments.
                    fieldType = new ParameterizedTypeImpl(objOriginalActualTypes, parameterizedFieldType.getOwnerType(),
                            parameterizedFieldType.getRawType());
                }
            }

        }

        Object value;
        // The format-aware call is used only when the field has a format and the deserializer
        // implements KeyedDeserializer; otherwise the format is not applied.
        if (fieldInfo.format != null && fieldDeserializer instanceof KeyedDeserializer) {
            value = ((KeyedDeserializer) fieldDeserializer).deserializeWithFormat(parser, fieldType, fieldInfo.name, fieldInfo.format);
        } else {
            value = fieldDeserializer.deserialize(parser, fieldType, fieldInfo.name);
        }

        if (parser.resolveStatus == 1) {
            // the value is completed later through the parser's resolve task
            DefaultParser.ResolveTask resolveTask = parser.getLastResolveTask();
            resolveTask.fieldDeserializer = this;
            resolveTask.ownerContext = parser.context;
            // Resetting the status keeps the next field from being treated as pending.
            parser.resolveStatus = 0;
        } else {
            if (object == null) {
                // With no instance yet, values are collected by field name, and null values are
                // stored too.
                fieldValues.put(fieldInfo.name, value);
            } else {
                // A null for a byte, short, float or double field leaves the field unchanged.
                // Other types, including int, long, boolean and char, still go to setValue when
                // the value is null.
                if (value == null
                        && (fieldInfo.fieldClass == byte.class
                        || fieldInfo.fieldClass == short.class
                        || fieldInfo.fieldClass == float.class
                        || fieldInfo.fieldClass == double.class)) {
                    return;
                }
                setValue(object, value);
            }
        }
    }
}
