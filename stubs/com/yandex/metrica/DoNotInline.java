// Stand-in for the com.yandex.metrica.DoNotInline marker of the AppMetrica SDK (outside code, not served): it only
// tells the SDK's shrinker to keep a class whole, so here it is a bare annotation.
package com.yandex.metrica;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface DoNotInline {
}
