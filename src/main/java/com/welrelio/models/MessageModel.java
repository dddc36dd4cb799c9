package com.welrelio.models;

import com.welrelio.models.base.BaseModel;

/**
 * Body of a push (PushModel.body). Nothing reads its contents yet, so it declares no fields; Gson
 * skips the keys of the payload until a push receiver needs them.
 */
public class MessageModel extends BaseModel {}
