/*
 * Minimal ParameterizedType that lets Gson be given a generic type such as List<Item> when the
 * argument is only known as a Class at run time. It reports no owner type, which fits top-level
 * classes like List.
 */
package com.android.common.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

final class ParameterizedTypeImpl implements ParameterizedType {
    final Class rawType;
    final Type[] typeArguments;

    ParameterizedTypeImpl(Class rawType, Type[] typeArguments) {
        this.rawType = rawType;
        this.typeArguments = typeArguments;
    }

    @Override
    public final Type getRawType() {
        return this.rawType;
    }

    @Override
    public final Type[] getActualTypeArguments() {
        return this.typeArguments;
    }

    @Override
    public final Type getOwnerType() {
        return null;
    }

}
