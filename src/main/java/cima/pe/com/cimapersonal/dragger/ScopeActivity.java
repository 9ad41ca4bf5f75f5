/*
 * Annotation with no elements, retained at runtime so reflection can see where it is applied.
 */
package cima.pe.com.cimapersonal.dragger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ScopeActivity {
}
