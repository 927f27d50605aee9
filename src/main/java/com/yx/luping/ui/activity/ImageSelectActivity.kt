package com.yx.luping.ui.activity

import androidx.appcompat.app.AppCompatActivity

/** Placeholder so MainActivity's fab line compiles; the editor's issue writes the real screen. */
class ImageSelectActivity : AppCompatActivity()
