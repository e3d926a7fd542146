package com.calrovel.live.outroom.login

import androidx.appcompat.app.AppCompatActivity

/** The login screen. */
class LoginActivity : AppCompatActivity()
