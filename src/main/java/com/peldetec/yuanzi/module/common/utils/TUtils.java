/*
 * Reflection helpers that read the type arguments declared on an object's direct superclass, so
 * for a class extending Base<X, Y>, index 0 is X. getT also creates an instance of that argument
 * through its no-argument constructor. Failures are logged or printed and give null instead of
 * throwing. Only the immediate superclass is inspected, so a subclass of such a class that
 * declares no type arguments of its own yields null.
 */
package com.peldetec.yuanzi.module.common.utils;

import com.socks.library.KLog;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

public class TUtils {
    /**
     * 获取泛型类
     * 防止抛出异常导致APP闪退
     */
    @SuppressWarnings("unchecked")
    public static <T> T getT(Object o, int i) {
        T instance = null;
        try {
            // o must not be null. The cast to Class fails when the argument is itself
            // parameterized, e.g. List<String>, and an index out of range is caught by the general
            // handler. Instantiation needs an accessible no-argument constructor.
            instance = ((Class<T>) ((ParameterizedType) Objects.requireNonNull(o.getClass()
                    .getGenericSuperclass())).getActualTypeArguments()[i])
                    .newInstance();
        } catch (InstantiationException e) {
            KLog.e(o.getClass().getSimpleName(), "实例化异常");
        } catch (IllegalAccessException e) {
            KLog.e(o.getClass().getSimpleName(), "拒绝访问");
        } catch (ClassCastException e) {
            KLog.e(o.getClass().getSimpleName(), "转换异常");
        } catch (Exception e) {
            KLog.e(o.getClass().getSimpleName(), e.getMessage());
        }
        return instance;
    }

    /**
     * 通过反射, 获得定义Class时声明的泛型带参数的类型. 如: public EmployeeDao extends BaseDao<Employee, String>
     *
     * @param object
     * @return
     */
    public static Type[] getParameterizedTypes(Object object) {
        Type superclassType = object.getClass().getGenericSuperclass();

        try {
            // Returns null when the superclass is a plain, non-generic class. A null superclass,
            // as for an Object instance, makes requireNonNull throw inside the try, so null is
            // returned there too.
            if (!ParameterizedType.class.isAssignableFrom(Objects.requireNonNull(superclassType).getClass())) {
                return null;
            }
            return ((ParameterizedType) superclassType).getActualTypeArguments();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 通过反射, 获得Class的父类的范型参数的泛型
     *
     * @param object 子类的对象
     */
    @SuppressWarnings("unchecked")
    public static <T> Type getParameterizedType(Object object, int i) {
        Type result = null;
        try {
            // Unlike getT, no instance is created. A non-generic superclass or a parameterized
            // argument throws a ClassCastException, which is printed, and null is returned.
            Type superClassType = object.getClass().getGenericSuperclass();
            // 将父类的范型参数转换为具体的Class
            result = (Class<T>) ((ParameterizedType) Objects.requireNonNull(superClassType))
                    .getActualTypeArguments()[i];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 根据类名 生成Class
     */
    public static Class<?> forName(String className) {
        try {
            // Loads the class by its fully qualified name and initializes it. A missing class
            // prints the stack trace and returns null.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

}
