package vb

import kotlin.reflect.KCallable

/**
 * Joins the KCallable and Function contracts under one type R.
 */
interface d_2<R> : KCallable<R>, Function<R>
