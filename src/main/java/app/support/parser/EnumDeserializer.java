/*
 * Converts a JSON token into a constant of one enum class, accepting either an ordinal index or a
 * constant name. It yields null for token 8 or an empty name. Each branch advances the lexer with
 * nextToken(16) after reading the value, and any other token is parsed in full only to include it
 * in the error. Exceptions other than JSONException2 are wrapped in one, so callers see a single
 * exception type.
 */
package app.support.parser;

import app.support.JSONException2;
import app.support.parser.deserializer.ObjectDeserializer;

import java.lang.reflect.Type;

public class EnumDeserializer implements ObjectDeserializer {
    private final Class<?> enumType;
    protected final Enum[] enumConstants;

    public EnumDeserializer(Class<?> enumClass){
        this.enumType = enumClass;
        // getEnumConstants returns the constants in declaration order, so an array index equals
        // the ordinal.
        this.enumConstants = (Enum[]) enumClass.getEnumConstants();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T deserialize(DefaultParser parser, Type type, Object fieldName) {
        try {
            JSONLexer lexer = parser.lexer;
            int token = lexer.token;
            if (token == 2) {
                // enum given by its ordinal
                int intValue = lexer.intValue();
                lexer.nextToken(16);

                // For an enum with three constants, 0 to 2 are accepted, while 3 or -1 throw.
                if (intValue < 0 || intValue >= enumConstants.length) {
                    throw new JSONException2("parse enum " + enumType.getName() + " error, value : " + intValue);
                }

                return (T) enumConstants[intValue];
            } else if (token == 4) {
                // enum given by its name
                String name = lexer.stringVal();
                lexer.nextToken(16);
                if (name.length() == 0) {
                    return null;
                }
                // Names are matched case-sensitively. An unknown name makes Enum.valueOf throw
                // IllegalArgumentException, which the last catch wraps in JSONException2.
                return (T) Enum.valueOf((Class) enumType, name);
            } else if (token == 8) {
                lexer.nextToken(16);
                return null;
            } else {
                Object value = parser.parse();
                throw new JSONException2("parse enum " + enumType.getName() + " error, value : " + value);
            }
        } catch (JSONException2 e) {
            // Rethrown unchanged so it is not wrapped a second time.
            throw e;
        } catch (Exception e) {
            throw new JSONException2(e.getMessage(), e);
        }
    }

}
