package com.jaltatia.smbdeveplatsdk.manager
