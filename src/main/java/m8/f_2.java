// com.pushtorefresh.storio.internal.TypeMapping under the name the first commit calls it by.
package m8;

import com.pushtorefresh.storio.internal.TypeMapping;

public interface f_2<T> extends TypeMapping<T> {
}
