/*
 * Returns the value type a validator checks: the second type argument of the first generic
 * interface its class directly implements, such as String for Validator<A, String>. If that first
 * interface is not parameterized, the cast throws ClassCastException.
 */
package app.validation;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import validation.Validator;

public class ValidatorTypeResolver {

    public static Type getValidatedType(Class<? extends Validator<?, ?>> validatorClass) {
        //取得实现的第一个泛型接口
        ParameterizedType parameterizedType =
                (ParameterizedType) validatorClass.getGenericInterfaces()[0];
        //class就是Validator的第二个泛型类型
        return parameterizedType.getActualTypeArguments()[1];
    }
}
