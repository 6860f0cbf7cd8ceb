package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Host stand-in (web framework): marks a stage method the host calls by name from an Ajax request.
 * resultType is "XML" (the method fills the Document) or "JSON" (the method returns the text).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AjaxMethod {
	String resultType() default "XML";
}
