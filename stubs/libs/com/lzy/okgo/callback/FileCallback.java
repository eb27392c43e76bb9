// Stand-in for OkGo 3 (com.lzy.okgo, not served): saves the response body to destFileDir/destFileName,
// reporting downloadProgress on the main thread, and hands back the File.
package com.lzy.okgo.callback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) throw new IOException("empty body");
        File dir = new File(destFileDir);
        if (!dir.exists() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        // A null folder or name fails here, where OkGo falls back to a default download folder and
        // a name taken from the response.
        File file = new File(dir, destFileName);
        long total = body.contentLength();
        long current = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                current += len;
                Progress progress = new Progress(current, total);
                // Posts once for every chunk read, where OkGo throttles progress callbacks to
                // about one every 300 ms.
                OkGo.getInstance().getDelivery().post(() -> downloadProgress(progress));
            }
            out.flush();
        }
        return file;
    }
}
