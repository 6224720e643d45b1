// com.squareup.picasso.Callback under the name the first commit calls it by; its members hand on to b and a.
package a9

import com.squareup.picasso.Callback

interface e_2 : Callback {
    fun b()

    fun a(e: Exception)

    override fun onSuccess() = b()

    override fun onError(e: Exception) = a(e)
}
