package com.welrelio.models.base;

/**
 * Base class for all models
 *
 */
public class BaseModel {}
