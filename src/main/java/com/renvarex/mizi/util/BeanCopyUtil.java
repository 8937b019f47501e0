/*
 * Copies field values from src into dest by reflection, but only for boxed String, Integer, Long,
 * Double, Boolean, BigDecimal, Byte and Float fields, and only when the source value is non-null.
 * Fields whose source value is null keep their existing value in dest.
 */
package com.renvarex.mizi.util;

import java.lang.reflect.Field;
import java.math.BigDecimal;

/**
 * 对象赋值工具
 */

public class BeanCopyUtil {
    /**
     * Fields are taken from dest's class with getDeclaredFields, so inherited fields are not
     * visited. src must have those same fields or get throws, and that exception propagates.
     * Primitive and other types are skipped. Example: dest name "a", src name null leaves "a"; src
     * name "b" writes "b".
     */
    public static void copyNonNullFields(Object dest, Object src) throws Exception {
        Field[] flds = dest.getClass().getDeclaredFields();
        for (int i = 0; i < flds.length; i++) {
            flds[i].setAccessible(true);
            // For a plain class the generic type prints as "class " plus the qualified name, the
            // form every branch compares. A parameterised type matches no branch.
            String typeName = flds[i].getGenericType().toString();
            if (typeName.equals("class java.lang.String")) {
                String fieldValue = (String) flds[i].get(src);
                if (fieldValue != null) {
                    flds[i].set(dest, fieldValue);
                }
            } else if (typeName.equals("class java.lang.Integer")) {
                Integer value = (Integer) flds[i].get(src);
                if (value != null) {
                    flds[i].set(dest, value);
                }
            } else if (typeName.equals("class java.lang.Long")) {
                Long value = (Long) flds[i].get(src);
                if (value != null) {
                    flds[i].set(dest, value);
                }
            } else if (typeName.equals("class java.lang.Double")) {
                Double value = (Double) flds[i].get(src);
                if (value != null) {
                    flds[i].set(dest, value);
                }
            } else if (typeName.equals("class java.lang.Boolean")) {
                Boolean value = (Boolean) flds[i].get(src);
                if (value != null) {
                    flds[i].set(dest, value);
                }
            } else if (typeName.equals("class java.math.BigDecimal")) {
                BigDecimal value = (BigDecimal) flds[i].get(src);
                if (value != null) {
                    flds[i].set(dest, value);
                }
            } else if (typeName.equals("class java.lang.Byte")) {
                Byte value = (Byte) flds[i].get(src);
                if (value != null) {
                    flds[i].set(dest, value);
                }
            } else if (typeName.equals("class java.lang.Float")) {
                Float value = (Float) flds[i].get(src);
                if (value != null) {
                    flds[i].set(dest, value);
                }
            }
        }
    }
}
