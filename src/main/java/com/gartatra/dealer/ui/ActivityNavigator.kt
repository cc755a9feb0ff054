package com.gartatra.dealer.ui

typealias ActivityNavigator = Navigator.ActivityNavigator
