/*
 * Looks up a declared method, public or not, starting at the object's class and climbing its
 * superclasses. It makes the first match accessible and returns it, or null when no class has it.
 */
package cn.tormerio.base.utilities;

import java.lang.reflect.Method;

/**
 * 反射工具
 */
public final class ReflectUtils {

	/**
	 * 在对象的类及其父类中查找声明的方法，找不到返回null
	 */
	public static Method getDeclaredMethod(Object object, String methodName, Class<?>... parameterTypes) {
		for (Class<?> clazz = object.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
			try {
				// getDeclaredMethod sees one class only, hence the climb; interfaces are not
				// searched.
				Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
				method.setAccessible(true);
				return method;
			} catch (NoSuchMethodException e) {
				// 到父类中查找
			}
		}
		return null;
	}
}
