package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage's base filter (a GL renderer that cannot run here): the plain filter that
 * leaves the image as it is. It renders nothing; GPUImageView keeps it.
 */
public class GPUImageFilter {
}
