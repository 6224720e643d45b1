// com.pushtorefresh.storio.operations.PreparedOperation under the name the first commit calls it by (StorIO 1.13's has only the Result type parameter).
package n8;

import com.pushtorefresh.storio.operations.PreparedOperation;

public interface a_2<Result, WrappedResult, Data> extends PreparedOperation<Result> {
}
