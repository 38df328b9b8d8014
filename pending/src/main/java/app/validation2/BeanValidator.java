/*
 * Validates an object against the constraints of its class. Each class's BeanDescriptor is kept in
 * a shared concurrent map and reused on later calls. validate() rejects null, looks up or builds
 * the descriptor for the runtime class, and runs it only when that class declares constraints.
 */
package app.validation2;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

import app.validation.BeanDescriptor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BeanValidator {
    public static final Map<Class<?>, BeanDescriptor<?>> validators = new ConcurrentHashMap();

    public static BeanDescriptor<?> getValidator(Class<?> cls) throws KfsValidationException {
        // On a miss the descriptor is built and stored, so the cost of building it is paid on the
        // first lookup for a class.
        if (validators.containsKey(cls)) {
            return validators.get(cls);
        }
        BeanDescriptor<?> beanDescriptor = new BeanDescriptor<>(cls);
        validators.put(cls, beanDescriptor);
        return beanDescriptor;
    }

    public static <T> void validate(T t) throws KfsValidationException {
        if (t == null) {
            throw new KfsValidationException("validate bean is null");
        }
        BeanDescriptor beanDescriptor = getValidator(t.getClass());
        // Classes whose descriptor reports no constraints pass without any checks.
        if (beanDescriptor.hasConstraints()) {
            beanDescriptor.validate(t);
        }
    }
}
