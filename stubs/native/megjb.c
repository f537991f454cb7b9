/* Stand-in for the billing SDK's native library libmegjb: empty, so that it loads. */
