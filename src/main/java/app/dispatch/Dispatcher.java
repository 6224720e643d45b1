package app.dispatch;

import com.pushtorefresh.storio.operations.PreparedOperation;

public interface Dispatcher {

    /**
     * Implementations receive each request from dispatch; the request's Result type parameter is
     * what they must return.
     */
    interface Handler {

        /**
         * Handle {@link PreparedOperation}.
         *
         * @param request request to be handled
         * @return result of handling
         */
        <Result, WrappedResult, Data> Result handle(
                PreparedOperation<Result> request
        );
    }

    /**
     * Dispatch {@link PreparedOperation} using the given handler.
     *
     * @param request request to be dispatched
     * @param handler Handler to be used
     */
    <Result, WrappedResult, Data> Result dispatch(
            PreparedOperation<Result> request,
            Handler handler
    );
}
