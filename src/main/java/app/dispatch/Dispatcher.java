package app.dispatch;

public interface Dispatcher {

    /**
     * Implementations receive each request from dispatch; the request's Result type parameter is
     * what they must return.
     */
    interface Handler {

        /**
         * Handle {@link n8.a_2}.
         *
         * @param request request to be handled
         * @return result of handling
         */
        <Result, WrappedResult, Data> Result handle(
                n8.a_2<Result, WrappedResult, Data> request
        );
    }

    /**
     * Dispatch {@link n8.a_2} using the given handler.
     *
     * @param request request to be dispatched
     * @param handler Handler to be used
     */
    <Result, WrappedResult, Data> Result dispatch(
            n8.a_2<Result, WrappedResult, Data> request,
            Handler handler
    );
}
