package com.alvato.andtool;

import java.lang.reflect.Method;

public class ReflectUtil {

	// the method's boolean result, false when the call fails
	public static boolean invokeBoolean(Method method, Object target) {
		try {
			return ((Boolean) method.invoke(target)).booleanValue();
		} catch (Exception e) {
			return false;
		}
	}
}
