package com.eldedor.app.model.inspiration

interface ArticleDataSource
