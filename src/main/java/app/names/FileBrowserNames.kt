// FileBrowser library (com.aditya.filebrowser) members under the names the first commit calls them by; each one
// hands on to the real member.
package app.names

fun com.aditya.filebrowser.NavigationHelper.a(directory: java.io.File) = changeDirectory(directory)
fun com.aditya.filebrowser.NavigationHelper.d() = navigateBack()
fun com.aditya.filebrowser.NavigationHelper.g(extensions: Set<String>) = setAllowedFileExtensionFilter(extensions)
fun com.aditya.filebrowser.NavigationHelper.h(listener: com.aditya.filebrowser.listeners.OnChangeDirectoryListener) = setmChangeDirectoryListener(listener)
