// Stand-in for the Douyin pay SDK's result of one pay attempt (the SDK can't be had here); it carries nothing.
package com.ss.android.dypay.activity.payflow.state.attempt

class PayAttemptResult
