// Stand-in for the FileBrowser library (com.aditya.filebrowser, not served): one entry of a
// folder listing.
package com.aditya.filebrowser.models

import java.io.File

class FileItem(val file: File)
