/*
 * Maps the two platform values to lowercase JSON strings.
 */
package app.model

import com.google.gson.annotations.SerializedName

// Доступные значения "android" | "huawei"
enum class AppPlatform {
    @SerializedName("android")
    android,
    @SerializedName("huawei")
    huawei
}
