package vb

import app.util.tuple.c_2

/**
 * Joins the a_2 and c_2 contracts under one type R.
 */
interface d_2<R> : a_2<R>, c_2<R>
