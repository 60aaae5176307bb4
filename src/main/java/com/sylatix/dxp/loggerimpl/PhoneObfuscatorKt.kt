package com.sylatix.dxp.loggerimpl
