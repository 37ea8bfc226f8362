/*
 * Reads the configuration asset on every call and parses it with fastjson. The top-level fields go
 * to KaiserMgr as a JsonToClient. Each sdkList entry becomes a SdkParamServer holding both the
 * common fields and the entry's raw JSON text. KaiserMgr must already hold a context, because the
 * assets are opened through it.
 */
package com.rennolia.single.mgr;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rennolia.single.constant.KaiserInnerConst;
import com.rennolia.single.exp.KaiserException;
import com.rennolia.single.param.JsonToClient;
import com.rennolia.single.param.SdkParam;
import com.rennolia.single.param.SdkParamServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 读取 assets 下的 kaiser.json：应用参数交给 KaiserMgr.setJtc，sdkList 每项为一个SDK
 */
public class KaiserParamMgr {
    private static KaiserParamMgr instance;

    public static KaiserParamMgr getInstance() {
        if (instance == null) {
            instance = new KaiserParamMgr();
        }
        return instance;
    }

    public List<SdkParamServer> getSdkParamList() {
        JSONObject root;
        try (InputStream in = KaiserMgr.getInstance().getCtx().getAssets().open(KaiserInnerConst.PARAM_CONFIG_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at the end of the stream; the loop also stops on 0, which a blocking
            // read returns only for an empty buffer.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            root = JSON.parseObject(out.toString("UTF-8"));
        } catch (Exception e) {
            // Any failure here (missing asset, bad JSON, no context yet) becomes an unchecked
            // KaiserException carrying the cause's message.
            throw new KaiserException("读取配置失败:" + e.getMessage());
        }
        KaiserMgr.getInstance().setJtc(root.toJavaObject(JsonToClient.class));
        List<SdkParamServer> list = new ArrayList<SdkParamServer>();
        // A missing sdkList gives an empty list rather than an error.
        JSONArray sdks = root.getJSONArray("sdkList");
        for (int i = 0; sdks != null && i < sdks.size(); i++) {
            // Each entry is written back to text so that its proxy can later parse it into its own
            // parameter class through setParam.
            String orgStr = sdks.getJSONObject(i).toJSONString();
            list.add(new SdkParamServer(JSON.parseObject(orgStr, SdkParam.class), orgStr));
        }
        return list;
    }
}
