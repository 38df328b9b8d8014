/*
 * Maps each constraint annotation type to a resolver that picks the validator class for the type
 * of value being checked. The shared VALIDATORS map is filled once by the static block when the
 * class loads. getValidatorClass then reads it: it takes the resolver for an annotation and asks
 * it for the class that fits a target type. Each entry is a ValidatorDescriptorImpl listing the
 * candidate validator classes for one annotation.
 */
package app.validation;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;
import com.huawei.wisesecurity.kfs.validation.core.ValidatorDescriptorImpl;

import java.lang.annotation.Annotation;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.validation3.FieldArrayRule;
import app.validation3.IntRange;
import app.validation3.LongRange;
import app.validation3.LongValueRule;
import app.validation3.LongValueCheck;
import app.validation3.NotNullRule;
import app.validation3.NotEmptyRule;
import app.validation3.NotBlankRule;
import app.validation3.IntRangeMessage;
import app.validation3.PatternRule;
import app.validation3.IntBounds;
import validation.NotNullValidator;
import validation.IntRangeValidator;
import validation.LongRangeValidator;
import validation.NotBlankValidator;
import validation.NotEmptyValidator;
import validation.StringLengthValidator;
import validation.Validator;

public class ValidatorRegistry {
    // 每个注解对应一组校验器，按校验对象类型选取
    public static final Map<Class<? extends Annotation>, ValidatorResolver<?>> VALIDATORS
            = new ConcurrentHashMap<>();

    static {
        // Each descriptor lists one validator class per supported target type; annotations with a
        // single class support only the type that validator handles.
        VALIDATORS.put(NotBlankRule.class, new ValidatorDescriptorImpl<NotBlankRule>(NotBlankValidator.class));
        // NotEmptyRule covers strings, collections, maps, object arrays and each of the eight
        // primitive array types.
        VALIDATORS.put(NotEmptyRule.class, new ValidatorDescriptorImpl<NotEmptyRule>(
                notempty.NotEmptyStringValidator.class,
                notempty.NotEmptyCollectionValidator.class,
                notempty.NotEmptyMapValidator.class,
                notemptyarray.NotEmptyObjectArrayValidator.class,
                notemptyarray.NotEmptyBooleanArrayValidator.class,
                notemptyarray.NotEmptyByteArrayValidator.class,
                notemptyarray.NotEmptyCharArrayValidator.class,
                notemptyarray.NotEmptyDoubleArrayValidator.class,
                notemptyarray.NotEmptyFloatArrayValidator.class,
                notemptyarray.NotEmptyIntArrayValidator.class,
                notemptyarray.NotEmptyShortArrayValidator.class,
                notemptyarray.NotEmptyLongArrayValidator.class));
        // FieldArrayRule covers object arrays, strings, collections and maps.
        VALIDATORS.put(FieldArrayRule.class, new ValidatorDescriptorImpl<FieldArrayRule>(
                fieldarray.FieldArrayObjectArrayValidator.class,
                fieldarray.FieldArrayStringValidator.class,
                fieldarray.FieldArrayCollectionValidator.class,
                fieldarray.FieldArrayMapValidator.class));
        // IntRangeMessage resolves to size checks: string length, collection and map size, and the
        // length of object and primitive arrays; its min and max bounds are what
        // SizeAttributeChecker.validate checks.
        VALIDATORS.put(IntRangeMessage.class, new ValidatorDescriptorImpl<IntRangeMessage>(
                validation3.StringLengthValidator.class,
                validation3.CollectionSizeValidator.class,
                validation3.MapSizeValidator.class,
                sizearray.ObjectArraySizeValidator.class,
                sizearray.BooleanArraySizeValidator.class,
                sizearray.ByteArraySizeValidator.class,
                sizearray.CharArraySizeValidator.class,
                sizearray.DoubleArraySizeValidator.class,
                sizearray.FloatArraySizeValidator.class,
                sizearray.IntArraySizeValidator.class,
                sizearray.ShortArraySizeValidator.class,
                sizearray.LongArraySizeValidator.class));
        VALIDATORS.put(NotNullRule.class, new ValidatorDescriptorImpl<NotNullRule>(NotNullValidator.class));
        // LongValueCheck and LongValueRule each choose between an Integer validator and a Long
        // validator.
        VALIDATORS.put(LongValueCheck.class, new ValidatorDescriptorImpl<LongValueCheck>(
                longvalue.IntegerValueValidator.class,
                longvalue.LongValueValidator.class));
        VALIDATORS.put(LongValueRule.class, new ValidatorDescriptorImpl<LongValueRule>(
                validation2.IntegerMaxRule.class,
                validation2.LongMaxRule.class));

        // The remaining annotations map to one validator each, so a target type that validator
        // does not handle has no match.
        VALIDATORS.put(IntRange.class, new ValidatorDescriptorImpl<IntRange>(IntRangeValidator.class));
        VALIDATORS.put(LongRange.class, new ValidatorDescriptorImpl<LongRange>(LongRangeValidator.class));
        VALIDATORS.put(IntBounds.class, new ValidatorDescriptorImpl<IntBounds>(StringLengthValidator.class));
        VALIDATORS.put(PatternRule.class, new ValidatorDescriptorImpl<PatternRule>(NotEmptyValidator.class));
    }

    /**
     * The unchecked cast relies on each put in the static block pairing an annotation class with a
     * descriptor typed for that same annotation. annotationClss must be registered; otherwise get
     * returns null and the resolveValidator call throws NullPointerException rather than
     * KfsValidationException.
     */
    @SuppressWarnings("unchecked")
    public static <A extends Annotation> Class<? extends Validator<A, ?>> getValidatorClass(Class<A> annotationClss, Class<?> targetClass)
            throws KfsValidationException {
        //根据注解类型获取校验工厂对象
        ValidatorResolver<A> validatorDescriptor =
                (ValidatorResolver<A>) VALIDATORS.get(annotationClss);
        //根据校验对象类型获取对应注解的校验器对象
        Class<? extends Validator<A, ?>> validatorClass = validatorDescriptor.resolveValidator(targetClass);
        // A null from the resolver means no listed validator fits; for Integer under NotEmptyRule
        // the message would read "unsupported target class:Integer for constraint:NotEmptyRule".
        if (validatorClass == null) {
            throw new KfsValidationException("unsupported target class:" +
                    targetClass.getSimpleName() + " for constraint:" + annotationClss.getSimpleName());
        }
        return validatorClass;
    }
}
