package app.model

/**
 * A progress count read by a SQL or Realm query: first is how much is done (sent), second the
 * total.
 */
data class QueryResult(val first: Int, val second: Int)
