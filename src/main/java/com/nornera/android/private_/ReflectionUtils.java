/*
 * Provides a method lookup that walks a class hierarchy, and a builder that collects parameter
 * types and values and then invokes a named method reflectively on an instance or a class.
 */
package com.nornera.android.private_;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Class to make reflection tasks easier.
 */
public final class ReflectionUtils
{

    /**
     * Class for making method calls on java objects with generics.
     */
    public static class MethodCall
    {
        private boolean staticCall;
        /**
         * Always true, so invoke calls setAccessible on every method it finds, which lets private
         * methods be called.
         */
        private boolean accessible = true;

        private final Object target;
        private final String methodName;
        private final List<Class<?>> paramTypes;
        private final List<Object> paramValues;

        private Class<?> targetClass;

        public MethodCall(Object target, String methodName)
        {
            this.target = target;
            this.methodName = methodName;
            this.paramTypes = new ArrayList<Class<?>>();
            this.paramValues = new ArrayList<Object>();
            // A null target leaves targetClass null, so setStaticClass must be called or
            // findMethod throws NoSuchMethodException.
            this.targetClass = target != null ? target.getClass() : null;
        }

        public MethodCall setStaticClass(Class<?> clazz)
        {
            this.staticCall = true;
            this.targetClass = clazz;
            return this;
        }

        /**
         * Types and values are kept in parallel lists in call order. The type list must match the
         * declared parameter types exactly for the lookup to succeed.
         */
        public <T> MethodCall addParameter(Class<T> clazz, T value)
        {
            this.paramTypes.add(clazz);
            this.paramValues.add(value);
            return this;
        }

        public Object invoke() throws Exception
        {
            Class<?>[] paramTypesArray = new Class<?>[this.paramTypes.size()];
            paramTypesArray = this.paramTypes.toArray(paramTypesArray);

            Method method = ReflectionUtils.findMethod(this.targetClass, this.methodName, paramTypesArray);
            if (accessible)
                method.setAccessible(true);

            Object[] paramValuesArray = this.paramValues.toArray();

            if (this.staticCall)
            {
                // Static calls pass null as the receiver, so any target given to the constructor
                // is ignored.
                return method.invoke(null, paramValuesArray);
            }
            else
            {
                return method.invoke(this.target, paramValuesArray);
            }
        }
    }

    public static Method findMethod(Class<?> clazz, String name, Class<?>... parameterTypes)
            throws NoSuchMethodException
    {
        Class<?> searchType = clazz;
        while (searchType != null)
        {
            try
            {
                // getDeclaredMethod sees private members, but only those declared on that class,
                // so each superclass is tried in turn. Interfaces are not searched.
                return searchType.getDeclaredMethod(name, parameterTypes);
            }
            catch (NoSuchMethodException e)
            {
                searchType = searchType.getSuperclass();
            }
        }
        throw new NoSuchMethodException();
    }
}
