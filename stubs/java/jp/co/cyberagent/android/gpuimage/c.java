package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage (a GL renderer that cannot run here): the obfuscated name under which the
 * app's code meets the filter type. GPUImageFilter extends it, so a filter made by the app's
 * FilterFactory is both.
 */
public class c {
}
