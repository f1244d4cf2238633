package com.eldedor.app.model.design

interface DesignDataSource
